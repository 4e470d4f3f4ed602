package exception.suppression;

/**
 * Subclasses decide where a suppressed exception gets recorded for its target.
 */
public abstract class SuppressionStrategy {

    /**
     * Adds a suppressed exception to the target exception.
     * 将一个被抑制的异常添加到目标异常中
     * @param impacted The target which the exception is suppressed to.
     * 目标异常，抑制异常将被添加到这之中
     * @param suppressed The suppressed exception.
     * 要添加的被抑制的异常
     */
    public abstract void suppress(Throwable impacted, Throwable suppressed);
}
