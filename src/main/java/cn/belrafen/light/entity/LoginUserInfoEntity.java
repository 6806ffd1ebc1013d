/*
 * Adds no members to UserInfoEntity; it only gives the inherited state a separate final type.
 */
package cn.belrafen.light.entity;

public final class LoginUserInfoEntity extends UserInfoEntity {
}
