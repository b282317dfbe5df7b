/*
 * Declares an empty class; an instance carries only its type.
 */
package event;

public class RefreshFirstANdSecondPageEvent {
}
