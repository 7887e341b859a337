// Stand-in for the Ariver container's dynamic plugin info (outside SDK).
package com.alibaba.ariver.resource.api.models;

import java.io.Serializable;
import java.util.List;

public class DynamicPluginInfo implements Serializable {
    public List<PluginModel> plugins;
}
