/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package com.jalvedex.base;

public interface PPYKeepClass {

}
