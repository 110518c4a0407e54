/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.evnedor.wxhn.activity;

public class DataBindingInfo {
}
