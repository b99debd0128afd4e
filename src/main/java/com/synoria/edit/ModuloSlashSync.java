/*
 * Getter and setter pair for a boolean expanded-slash flag.
 */
package com.synoria.edit;

public interface ModuloSlashSync {
    void jjsk$setExpandedModuloSlash(boolean expanded);

    boolean jjsk$isExpandedModuloSlash();
}
