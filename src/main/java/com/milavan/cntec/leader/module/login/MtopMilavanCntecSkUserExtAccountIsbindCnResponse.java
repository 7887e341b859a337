/*
 * Typed reply to the bind check; getData overrides the BaseOutDo accessor to return the payload
 * that holds the boolean answer.
 */
package com.milavan.cntec.leader.module.login;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCntecSkUserExtAccountIsbindCnResponse extends BaseOutDo
{
    private MtopMilavanCntecSkUserExtAccountIsbindCnResponseData data;

    @Override
    public MtopMilavanCntecSkUserExtAccountIsbindCnResponseData getData()
    {
        return this.data;
    }

    public void setData(MtopMilavanCntecSkUserExtAccountIsbindCnResponseData data)
    {
        this.data = data;
    }
}
