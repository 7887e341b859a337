/*
 * Serializable description of share material: an id, an origin, a GIF URL and an ordered set of
 * parts, each with pictures, text, a name, a sequence number, a snapshot time, a main picture and
 * video size, URL and cover.
 */
package com.milavan.cntec.leader.module.keyboard;

import java.io.Serializable;
import java.util.List;

public class ShareMaterialDTO implements Serializable {

    /**
     * Fixed so serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -2574138432843167702L;

    private Long shareMaterialId;

    private String origin;

    private String gifUrl;

    private List<ShareMaterialPartDTO> shareMaterialPartList;


    public static class ShareMaterialPartDTO implements Serializable {

        /**
         * 部分主图的地址
         */
        private List<String> picUrlList;

        private String text;

        private String name;

        private Integer seq;

        private Long snapshotTimeMillis;

        private String mainPicUrl;

        private Long videoWidth;

        private Long videoHeight;

        private String videoUrl;

        private String videoCover;
    }

}
