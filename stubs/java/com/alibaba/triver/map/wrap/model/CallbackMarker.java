// Stand-in for the Triver map SDK's CallbackMarker model (outside SDK), filled from the page's JSON.
package com.alibaba.triver.map.wrap.model;

public class CallbackMarker {
    private String id;
    public String getId() { return id;
    } public void setId(String id) { this.id = id;
    }
}
