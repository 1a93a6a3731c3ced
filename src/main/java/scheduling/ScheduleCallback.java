/*
 * Reports how scheduling ended; the tests expect null on success and the exception on failure.
 */
package scheduling;

public interface ScheduleCallback {
    // error is null on success
    void complete(Exception error);
}
