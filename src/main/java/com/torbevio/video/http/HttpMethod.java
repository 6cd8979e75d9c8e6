/*
 * Enumerates four HTTP request methods as constants, with no data or behaviour attached.
 */
package com.torbevio.video.http;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
