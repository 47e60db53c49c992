#!/usr/bin/env bash
# One command from a clean checkout: installs Debian's aapt + framework-res.apk when missing, then builds and tests.
#   ./build.sh            -> mvn -B test
#   ./build.sh clean test -> mvn -B clean test
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -q
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q aapt android-framework-res
fi
[ $# -gt 0 ] || set -- test
exec mvn -B "$@"
