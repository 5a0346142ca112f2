/*
 * Writes log lines to standard output, but only while JavaSupportSettings.printLogInConsole is
 * true. Each line is tagged with the class, method and line of the code that called the logger.
 * All five level methods run the same steps and print with no level marker. First reloadTagAndMsg
 * finds the caller in the current stack and stores a tag and message in shared fields, then
 * formatLog puts the tag in front. The level methods are synchronized because those fields are
 * shared, so one call cannot pick up another call's tag or message.
 */
package cn.almevik.javasupport.log;

import cn.almevik.javasupport.client.JavaSupportSettings;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.ArrayList;

/**
 * 控制台日志打印类
 */
public class JavaLogger implements ILogDefer {

    /**
     * Fully qualified names added by addCurrentStackTraceClass. A stack frame from one of these
     * classes whose method name contains LOG marks where logging was entered.
     */
    protected ArrayList<String> mClazzs = new ArrayList<>();//支持多个类添加日志
    public final static String TAG_DEFAULT_PREFIX = "ILogger";
    /**
     * Overwritten by each logging call that passes the console check; getMsg and getTag return
     * these last values.
     */
    private String msg;
    private String tag;

    @Override
    public synchronized void logI(String TAG, Object object) {
        // When console printing is off nothing is computed, and tag and msg keep their earlier
        // values.
        if (JavaSupportSettings.printLogInConsole) {
            reloadTagAndMsg(TAG, object);
            System.out.println(formatLog(tag, msg));
        }
    }

    @Override
    public synchronized void logD(String TAG, Object object) {
        if (JavaSupportSettings.printLogInConsole) {
            reloadTagAndMsg(TAG, object);
            System.out.println(formatLog(tag, msg));
        }
    }


    @Override
    public synchronized void logV(String TAG, Object object) {
        if (JavaSupportSettings.printLogInConsole) {
            reloadTagAndMsg(TAG, object);
            System.out.println(formatLog(tag, msg));
        }
    }

    @Override
    public synchronized void logW(String TAG, Object object) {
        if (JavaSupportSettings.printLogInConsole) {
            reloadTagAndMsg(TAG, object);
            System.out.println(formatLog(tag, msg));
        }
    }

    @Override
    public synchronized void logE(String TAG, Object object) {
        if (JavaSupportSettings.printLogInConsole) {
            reloadTagAndMsg(TAG, object);
            System.out.println(formatLog(tag, msg));
        }
    }

    /**
     * 根据调用者的栈信息生成tag和msg
     */
    protected void reloadTagAndMsg(String tagStr, Object msgObj) {
        // A null or empty tag falls back to TAG_DEFAULT_PREFIX inside generateTag; a null message
        // becomes an empty string.
        String _tag = generateTag(tagStr, getCallerStackTraceElement());
        String _message = msgObj != null ? msgObj.toString() : "";
        tag = _tag;
        msg = _message;
    }

    /**
     * 获取日志类调用者的栈信息
     */
    public StackTraceElement getCallerStackTraceElement() {
        // Finds the frame just outside the outermost registered logging frame, falling back to the
        // first trace element when none matches.
        boolean result = false;
        StackTraceElement[] stackTraceElements = getCallerStackTraceElements();
        int lineNumber = stackTraceElements.length;
        int counter = lineNumber - 1;

        // Walks from the outermost frame (highest index) toward index 0, so the outermost match
        // wins. Example: a registered wrapper Log.d at index 6 called from MainActivity.onCreate
        // at index 7 gives index 7.
        while (true) {
            lineNumber = counter;
            // With no match, counter ends at -1. That -1 is copied into lineNumber, and the range
            // check below then turns it into 0.
            if (counter < 0) {
                break;
            }
            StackTraceElement stackTraceElement = stackTraceElements[counter];
            if (mClazzs.contains(stackTraceElement.getClassName()) && stackTraceElement
                    .getMethodName().toUpperCase().contains("LOG")) {
                // One index higher in the array is the frame that called the matched logging
                // method.
                lineNumber = counter + 1;
                result = true;
                break;
            }

            --counter;
        }

        // Also covers a match at the last index, where counter + 1 would be past the end of the
        // array.
        if (lineNumber < 0 || lineNumber >= stackTraceElements.length) {
            result = false;
            lineNumber = 0;
        }

        // A fresh trace is taken from this same method, so the stack depth matches and the index
        // found above points at the same caller.
        return result ? this.getCallerStackTraceElements()[lineNumber]
                : stackTraceElements[0];
    }

    protected final StackTraceElement[] getCallerStackTraceElements() {
        return Thread.currentThread().getStackTrace();
    }

    @Override
    public void addCurrentStackTraceClass(Class clazz) {
        if (mClazzs != null) {
            // Stores Class.getName, the same form StackTraceElement.getClassName reports, so the
            // contains check can match; a name already present is not added again.
            String clazzStr = clazz.getName();
            if (!mClazzs.contains(clazzStr)) {
                mClazzs.add(clazzStr);
            }
        }
    }


    private String generateTag(String tag, StackTraceElement caller) {
        String callerClazzName = caller.getClassName();
        String tempClazzName = callerClazzName.substring(callerClazzName
                .lastIndexOf(".") + 1);
        String callerInfo = String.format("%s.%s(Line:%d)", tempClazzName,
                caller.getMethodName(), caller.getLineNumber());
        return StringUtils.isNullOrEmpty(tag) ? TAG_DEFAULT_PREFIX + ":" + callerInfo : tag
                + ":" + callerInfo;
    }

    protected String formatLog(String tag, Object msg) {
        // A Throwable is expanded into its description and each stack frame; any other object is
        // printed as its string.
        if (msg instanceof Throwable) {
            return "[" + tag + "]-" + StringUtils.getNotNullStr(toString(tag, ((Throwable) msg)));
        } else {
            return "[" + tag + "]-" + StringUtils.getNotNullStr(msg);
        }
    }

    protected String toString(String TAG, Throwable throwable) {
        // Gives an empty string for a null throwable. Otherwise it gives one line for
        // throwable.toString() and then one line per frame, each starting with [TAG] - and ending
        // in a newline.
        StringBuffer sb = new StringBuffer();
        if (null != throwable && null != throwable.getStackTrace()) {
            StackTraceElement[] ss = throwable.getStackTrace();
            sb.append("[" + TAG + "]" + " - " + throwable.toString());
            sb.append("\n");
            for (int i = 0; i < ss.length; i++) {
                sb.append("[" + TAG + "]" + " - " + ss[i]);
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Null until the first logging call that runs while console printing is on.
     */
    public String getTag() {
        return tag;
    }

    public String getMsg() {
        return msg;
    }
}
