/*
 * Checked exception that carries an error code alongside its message. It is built either from a
 * raw code and message pair or from a LeaderErrorEnum entry. Either way the message is also passed
 * to the superclass, so getMessage and getErrorMessage return the same text.
 */
package com.milavan.cntec.leader.error;

/**
 * LeaderException
 * 应用层统一Exception
 */
public class LeaderException extends Exception{
    /**
     * errorCode
     * 错误码
     */
    private String errorCode;

    /**
     * errorMessage
     * 错误信息
     */
    private String errorMessage;

    /**
     * LeaderException
     * 构造方法一，错误码和错误信息
     *
     * @param errorCode
     * @param errorMessage
     */
    public LeaderException(String errorCode, String errorMessage){
        // The message goes to super first, because Java requires the superclass constructor call
        // before any field assignment.
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * LeaderException
     * 构造方法二，错误枚举值，更加规范
     *
     * @param leaderError
     */
    public LeaderException(LeaderErrorEnum leaderError){
        // The enum is dereferenced at once, so a null argument throws NullPointerException before
        // the code and message are copied.
        super(leaderError.getErrorMessage());
        this.errorCode = leaderError.getErrorCode();
        this.errorMessage = leaderError.getErrorMessage();
    }

    public String getErrorCode(){
        return errorCode;
    }

    public String getErrorMessage(){
        return errorMessage;
    }
}
