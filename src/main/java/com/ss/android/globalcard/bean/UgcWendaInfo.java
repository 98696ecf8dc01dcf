/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.ss.android.globalcard.bean;

public class UgcWendaInfo {
}
