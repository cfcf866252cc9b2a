// Stand-in for the host platform (kd.bos): a logger.
package kd.bos.logging;

public interface Log {
    void info(String msg);

    void info(String format, Object... args);

    void error(String msg);

    void error(String format, Object... args);
}
