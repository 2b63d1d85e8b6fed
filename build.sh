#!/usr/bin/env bash
# One command: ./build.sh [extra mvn args, e.g. -Dtest=ConversionTest] builds the app and runs its tests.
# Needs: JDK 17, Maven, Debian packages aapt android-framework-res unzip zip (installed if missing and root).
set -euo pipefail
cd "$(dirname "$0")"
need=(); for c in aapt:aapt unzip:unzip zip:zip; do command -v "${c%%:*}" >/dev/null || need+=("${c#*:}"); done
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
if [ ${#need[@]} -gt 0 ]; then apt-get update -q && apt-get install -y -q "${need[@]}"; fi
./tools/android-prep.sh
rm -rf target/main-src   # no stale copies of sources
mvn -B ${MAVEN_REPO:+-Dmaven.repo.local=$MAVEN_REPO} test "$@"
