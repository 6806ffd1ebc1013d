/*
 * Lifecycle contract for a countdown: start, stop, pause and resume.
 */
package cn.belrafen.light.util;

public interface ICountDown {

    void start();

    void stop();

    void pause();

    void resume();

}
