/*
 * Declares an empty public class with no fields or methods.
 */
package com.obvarel.database;

public class FbConnectPool
{
}
