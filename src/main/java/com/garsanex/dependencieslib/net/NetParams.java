package com.garsanex.dependencieslib.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of a request, kept in the order they were put. toString gives them in the form the
 * request sends them (see GETParams).
 */
public abstract class NetParams {

    protected final Map<String, String> params = new LinkedHashMap<>();
}
