// Stand-in: androidx.navigation.I_2 is a shrunk name of navigation-runtime's NavHostController, the
// controller that NavHost hands the routes.
package androidx.navigation

typealias I_2 = NavHostController
