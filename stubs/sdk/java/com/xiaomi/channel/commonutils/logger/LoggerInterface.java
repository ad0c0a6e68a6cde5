// Stand-in for the MiPush SDK's LoggerInterface (MiPush is not served): the members the app implements.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content);

    void log(String content, Throwable t);
}
