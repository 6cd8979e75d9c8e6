/*
 * Declares an empty class with no fields or methods.
 */
package com.torbevio.video.util;

public class Reserved
{
}
