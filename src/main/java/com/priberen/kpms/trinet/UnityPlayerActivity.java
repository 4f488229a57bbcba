/*
 * An activity that adds no behaviour to UnityPlayerNativeActivity.
 */
package com.priberen.kpms.trinet;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {}
