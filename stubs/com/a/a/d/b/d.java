/*
 * Stand-in for the HTTP method type of the obfuscated HTTP library com.a.a (not served here): the one PublishActivity names.
 */
package com.a.a.d.b;

public enum d {
    POST
}
