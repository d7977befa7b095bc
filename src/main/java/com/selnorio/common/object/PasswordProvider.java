package com.selnorio.common.object;

/**
 * Gives the password of a protected document. TIFF documents have none, so this is a type only.
 */
public interface PasswordProvider {
}
