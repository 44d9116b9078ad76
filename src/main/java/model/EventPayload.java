/*
 * Empty class with no members, so its instances carry no data of their own.
 */
package model;

public class EventPayload {
}
