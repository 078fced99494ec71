/*
 * Guesses whether the device is rooted by combining three checks, each of which turns its own
 * errors into false. They are a build tag check, a scan of known su binary paths, and running
 * which/su commands. isDeviceRooted short-circuits in that order, so the checks that start
 * processes run only when the cheaper ones find nothing.
 */
package com.calvodex.uem.framework.security

import android.os.Build
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object RootCheck {

    fun isDeviceRooted() : Boolean {
        return checkSignedKeys() || checkWithSuperUser() || checkCommands()
    }

    // Check if the phone has test keys from android
    private fun checkSignedKeys(): Boolean {
        return Build.TAGS != null && Build.TAGS.contains("test-keys")
    }

    // Check if the phone has superuser app installed
    private fun checkWithSuperUser(): Boolean {
        val paths = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
        )
        return try {
            // A single existing path is enough, and an error such as a SecurityException while
            // checking counts as not rooted.
            paths.any { File(it).exists() }
        } catch (e : Exception) {
            false
        }
    }

    // Check if the phone has access to terminal commands
    private fun checkCommands() : Boolean {
        // These run in order, from absolute which paths down to a bare su, and the first command
        // that prints a line ends the search.
        return canExecuteCommand(arrayOf("/system/xbin/which", "su"))
                || canExecuteCommand(arrayOf("/system/bin/which", "su"))
                || canExecuteCommand(arrayOf("which", "su"))
                || canExecuteCommand(arrayOf("su"))
    }

    // Runs the command; returns true if it prints any output, else false
    private fun canExecuteCommand(command: Array<String?>): Boolean {
        var executedSuccessfully: Boolean
        var runtime : Process? = null
        return try {
            val stringBuilder = StringBuilder()
            for (currentCommand in command) {
                stringBuilder.append(currentCommand).append(" ")
            }
            // exec throws an IOException when the binary cannot be found, and the catch turns that
            // into false.
            runtime = Runtime.getRuntime().exec(command)
            val inputStreamReader = InputStreamReader(runtime.inputStream)
            val bufferedReader = BufferedReader(inputStreamReader)
            // Only the first line of stdout is read, so a command that prints nothing, or prints
            // only to stderr, counts as failed.
            executedSuccessfully = bufferedReader.readLine() != null
            executedSuccessfully
        } catch (e: Exception) {
            executedSuccessfully = false
            executedSuccessfully
        } finally {
            // destroy runs on every path, so a started process such as an su shell does not keep
            // running after the check.
            runtime?.destroy()
        }
    }
}
