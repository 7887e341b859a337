// Stand-in for the Triver SDK's title-bar back action (outside SDK).
package com.alibaba.triver.kit.widget.action;

public class PubBackAction {
}
