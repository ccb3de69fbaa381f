/*
 * Single callback through which an implementer receives a URL string.
 */
package com.zaldevex.literature.interfaceView;

public interface ParameterCallBack {
    void commonUrlParameter(String url);
}
