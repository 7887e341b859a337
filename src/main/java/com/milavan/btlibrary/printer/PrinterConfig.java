package com.milavan.btlibrary.printer;

/**
 * Settings of one print job.
 */
public class PrinterConfig {

    /** The template is the library's XML label template. */
    public static final int TEMPLATE_TYPE_XML = 1;

    /** Caller's id of the job, carried in the log and the end message. */
    public int printId;
    /** Kind of template handed with the job; only {@link #TEMPLATE_TYPE_XML} is known. */
    public int templateType;
}
