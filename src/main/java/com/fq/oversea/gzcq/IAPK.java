/*
 * Operations backed by the app package: manifest meta-data lookup and URL opening.
 */
package com.fq.oversea.gzcq;

public interface IAPK {

    String getJavaManifestValue(String key);

    void OpenUrl(String url);

}
