// Stand-in for Instreamatic Adman's Region (an ad service SDK, not served).
package com.instreamatic.adman;

public enum Region {
    GLOBAL
}
