// Stand-in for the Triver SDK's camera view interface (outside SDK).
package com.alibaba.triver.embed.camera;

import com.alibaba.fastjson.JSONObject;

public interface ICameraViewFacade {
    interface OnTakePictureListener {
        void onPictureTaken(JSONObject result);

        void onPictureError(JSONObject result);
    }

    class SceneArgs {
        private String id;
        private String mode;
        private String frameSize;
        private String flash;
        private String devicePosition;

        public static SceneArgs EMPTY() {
            return new SceneArgs();
        }

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getMode() { return mode; }
        public void setMode(String mode) { this.mode = mode; }
        public String getFrameSize() { return frameSize; }
        public void setFrameSize(String frameSize) { this.frameSize = frameSize; }
        public String getFlash() { return flash; }
        public void setFlash(String flash) { this.flash = flash; }
        public String getDevicePosition() { return devicePosition; }
        public void setDevicePosition(String devicePosition) { this.devicePosition = devicePosition; }
    }
}
