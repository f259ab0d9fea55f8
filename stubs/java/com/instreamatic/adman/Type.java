// Stand-in for Instreamatic Adman's Type (an ad service SDK, not served).
package com.instreamatic.adman;

public enum Type {
    ANY
}
