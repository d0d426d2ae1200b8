/*
 * Declares one method that returns candidate Intents for a permission settings page.
 */
package com.ixdario.www.module.printer.permissionsetting.manufacturer;

import android.content.Intent;

import java.util.List;

public interface PermissionPage {
    List<Intent> possibleIntents();
}
