// Stand-in for Pexode's animated PNG decoder (installed as a decoder; decoding is the host's).
package com.taobao.pexode.decoder;

public class APngDecoder {
}
