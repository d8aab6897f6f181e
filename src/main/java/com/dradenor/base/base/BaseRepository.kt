/*
 * An empty open base for repositories; it defines no members.
 */
package com.dradenor.base.base

open class BaseRepository
