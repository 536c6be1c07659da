/*
 * Checked exception raised when a value is put into a queue that is already full; callers must
 * catch or declare it.
 */
package cc.mc.lib.model.exception;

/**
 * Description：队列已满异常。<br>
 * 队列满时，放入新值将会出现该异常。
 * @name QueueOverflowException
 */
public class QueueOverflowException extends Exception
{
    private static final long serialVersionUID = 5330648768019539790L;

    public QueueOverflowException()
    {
    }

    public QueueOverflowException(String msg)
    {
        super(msg);
    }
}
