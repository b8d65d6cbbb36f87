/*
 * Turns any throwable from an API call into one exception type that carries a string result code
 * and a MsgModel holding the raw error text and a user-facing prompt. convertApiThrowable logs the
 * input and returns instances of this class unchanged. It maps HTTP 401 or 403 to "Unauthorized",
 * other HTTP errors to "ConnectFail", other IOExceptions to "Timeout", and anything else to
 * "UnknownError".
 */
package cn.com.zenvifen.common.model;

import com.zhehe.common.util.DtLog;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

public class MagicBoxResponseException extends Exception {
    private String resultCode;
    private MsgModel resultMessage;

    public MagicBoxResponseException(String resultCode, MsgModel errorMsg) {
        this.resultCode = resultCode;
        this.resultMessage = errorMsg;
        // errorMsg must not be null, because it is dereferenced here, and its error text becomes
        // the message of the cause.
        initCause(new Throwable(errorMsg.error));
    }

    public String getResultCode() {
        return resultCode;
    }

    public MsgModel getResultMessage() {
        return resultMessage;
    }


    public static MagicBoxResponseException convertApiThrowable(Throwable throwableTmp) {
        DtLog.e("convertApiThrowable", throwableTmp.getMessage());
        throwableTmp.printStackTrace();
        if (throwableTmp instanceof MagicBoxResponseException) {
            return (MagicBoxResponseException) throwableTmp;
        } else if (throwableTmp instanceof HttpException) {
            MsgModel msgModel = new MsgModel();
            msgModel.error = throwableTmp.getMessage();
            // For example, status 403 gives "Unauthorized" with the session-expired prompt, and
            // status 500 gives "ConnectFail".
            if(((HttpException) throwableTmp).code() == 401
                    || ((HttpException) throwableTmp).code() == 403){
                msgModel.prompt = "身份验证过期，请重新登录";
                return new MagicBoxResponseException("Unauthorized", msgModel);
            }else{
                msgModel.prompt = "服务器连接失败";
                return new MagicBoxResponseException("ConnectFail", msgModel);
            }

        } else if (throwableTmp instanceof IOException) {
            MsgModel msgModel = new MsgModel();
            msgModel.error = throwableTmp.getMessage();
            return new MagicBoxResponseException("Timeout", msgModel);
        }


        MsgModel msgModel = new MsgModel();
        msgModel.error = throwableTmp.getMessage();
        // For unknown errors the prompt falls back to toString, which is the class name plus the
        // message.
        msgModel.prompt = throwableTmp.toString();
        return new MagicBoxResponseException("UnknownError", msgModel);
    }

    /**
     * convertApiThrowable fills only error and prompt, so error_no stays 0 and extData stays null.
     */
    public static class MsgModel {
        public String error;
        public String prompt;
        public int error_no;
        public Object extData;
    }
}
