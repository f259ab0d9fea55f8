// Stand-in for Instreamatic Adman's module type (an ad service SDK, not served): a module has an id.
package com.instreamatic.adman.module;

public interface IAdmanModule {
    String getId();
}
