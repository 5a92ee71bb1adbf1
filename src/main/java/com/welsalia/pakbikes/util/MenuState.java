/*
 * Lists three states: menu gone, left side visible, right side visible.
 */
package com.welsalia.pakbikes.util;

enum MenuState {
    GONE, LEFT_VISIBLE, RIGHT_VISIBLE
}
