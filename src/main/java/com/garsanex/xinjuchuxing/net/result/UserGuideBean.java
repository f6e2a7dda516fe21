/*
 * Declares an empty type with no fields, methods or state.
 */
package com.garsanex.xinjuchuxing.net.result;

public class UserGuideBean {
}
