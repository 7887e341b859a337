/*
 * Plain data holder that fastjson fills from a JSON user profile; each public field binds to the
 * key named in its JSONField annotation, so the keys openid and unionid fill openId and unionId.
 */
package com.milavan.cntec.leader.module.weixin;

import com.alibaba.fastjson.annotation.JSONField;

public class WeiXinUserInfo {

    @JSONField(name = "headerImgUrl")
    public String headerImgUrl;
    @JSONField(name = "sex")
    public Integer sex;
    @JSONField(name = "city")
    public String city;
    @JSONField(name = "nickName")
    public String nickName;
    @JSONField(name = "openid")
    public String openId;
    @JSONField(name = "province")
    public String province;
    @JSONField(name = "country")
    public String country;
    @JSONField(name = "unionid")
    public String unionId;

}
