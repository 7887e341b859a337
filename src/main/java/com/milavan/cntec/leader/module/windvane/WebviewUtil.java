package com.milavan.cntec.leader.module.windvane;

/**
 * Script that WebActivity evaluates after each page load to read the page's &lt;meta&gt; tags.
 */
public class WebviewUtil {

    /**
     * A JS expression whose value is a JSON text of the page's meta tags, name → content, e.g.
     * {"WV.Meta.Nav.HideNavBar":"true"}.
     */
    public static String getMetaDataScript() {
        return "(function(){var r={};var m=document.getElementsByTagName('meta');"
                + "for(var i=0;i<m.length;i++){var n=m[i].getAttribute('name');"
                + "if(n){r[n]=m[i].getAttribute('content');}}return JSON.stringify(r);})()";
    }
}
