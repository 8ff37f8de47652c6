// Stand-in for OkGo (not served by any registry): the HTTP methods our request helpers switch on.
package com.lzy.okgo.model;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
