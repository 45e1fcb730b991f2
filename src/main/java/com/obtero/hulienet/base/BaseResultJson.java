/*
 * Declares an empty class with no fields or methods.
 */
package com.obtero.hulienet.base;

public class BaseResultJson {
}
