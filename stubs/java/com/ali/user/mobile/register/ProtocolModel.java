// Stand-in for the Havana login SDK's agreement text model (outside SDK, not served).
package com.ali.user.mobile.register;

import java.util.Map;

public class ProtocolModel {
    public String protocolTitle;
    public int protocolItemColor;
    public Map<String, String> protocolItems;
}
