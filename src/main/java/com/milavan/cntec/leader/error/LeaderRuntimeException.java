/*
 * Unchecked counterpart of LeaderException, carrying the same error code and message pair. It can
 * be built from raw strings or from a LeaderErrorEnum entry, so callers need no throws clause. The
 * message is also handed to RuntimeException, keeping getMessage equal to getErrorMessage.
 */
package com.milavan.cntec.leader.error;

/**
 * LeaderRuntimeException
 * 应用层统一RuntimeException
 */
public class LeaderRuntimeException extends RuntimeException {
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
     * Returns null only if a null code was passed to the string constructor.
     */
    public String getErrorCode(){
        return errorCode;
    }

    public String getErrorMessage(){
        return errorMessage;
    }

    /**
     * LeaderRuntimeException
     * 构造方法一，错误码和错误信息
     *
     * @param errorCode
     * @param errorMessage
     */
    public LeaderRuntimeException(String errorCode, String errorMessage){
        // super must come first, before the fields are set.
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * LeaderRuntimeException
     * 构造方法二，错误枚举值，更加规范
     *
     * @param leaderError
     */
    public LeaderRuntimeException(LeaderErrorEnum leaderError){
        // A null enum throws NullPointerException here, before any field is set.
        super(leaderError.getErrorMessage());
        this.errorCode = leaderError.getErrorCode();
        this.errorMessage = leaderError.getErrorMessage();
    }





}
