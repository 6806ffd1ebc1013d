package cn.belrafen.light.util.user

/**
 * Thrown by UserManagerPumpkin.getUserIdHaveException when no user is logged in (user id 0).
 */
class ZeroUserIdException(message: String) : Exception(message)
