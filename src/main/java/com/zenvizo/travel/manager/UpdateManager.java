/*
 * Declares an UpdateManager class with no fields or methods.
 */
package com.zenvizo.travel.manager;

public class UpdateManager {
}
