/*
 * Empty marker interface with no members for repositories to implement.
 */
package com.calnevik.modulebase.base

interface BaseCommonRepository
